/*
 * Records which comma-separated column of an event format line holds each field, plus the column
 * count. parseFormat strips the Format: prefix, splits on commas and matches each trimmed,
 * lower-cased name. Start, end and text must all appear or it returns null; layer and style stay
 * -1 when absent, and a repeated name keeps its last column.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import com.google.common.base.Ascii;

import android.text.TextUtils;

/**
 * Column positions of an event format line in .ass format.
 */
public final class SubtitleEvent {
    public int layer;
    public int start;
    public int end;
    public int style;
    public int text;
    public int formatCount;

    public SubtitleEvent(int layerIndex, int startIndex, int endIndex, int styleIndex, int textIndex, int formatCount) {
        this.layer = layerIndex;
        this.start = startIndex;
        this.end = endIndex;
        this.style = styleIndex;
        this.text = textIndex;
        this.formatCount = formatCount;
    }

    /**
     * Parse an event format.
     */
    public static SubtitleEvent parseFormat(String format) {
        // A line without the Format: prefix fails this check instead of returning null.
        Assertions.checkArgument(format.startsWith("Format:"));
        String[] strings = TextUtils.split(format.substring(7), ",");
        int startIndex = -1;
        int endIndex = -1;
        int textIndex = -1;
        int styleIndex = -1;
        int layerIndex = -1;

        // For Format: Layer, Start, End, Style, Text the indices are layer 0, start 1, end 2,
        // style 3, text 4, and formatCount is 5.
        for (int i = 0; i < strings.length; ++i) {
            String key = strings[i].trim();
            key = Ascii.toLowerCase(key);
            switch (key) {
                case "start":
                    startIndex = i;
                    break;
                case "end":
                    endIndex = i;
                    break;
                case "text":
                    textIndex = i;
                    break;
                case "style":
                    styleIndex = i;
                    break;
                case "layer":
                    layerIndex = i;
            }
        }

        if (startIndex != -1 && endIndex != -1 && textIndex != -1) {
            return new SubtitleEvent(layerIndex, startIndex, endIndex, styleIndex, textIndex, strings.length);
        } else {
            return null;
        }
    }

    public SubtitleEvent() {
    }
}
