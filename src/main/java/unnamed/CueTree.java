/*
 * Abstract node of a parsed subtitle tree. Subclasses implement the four walks, and each walk adds
 * into the collection the caller passes instead of returning a new one. That lets one set or map
 * gather results across all nodes.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The element tree of a TTML subtitle document. root is the id of the region its cues go to. The
 * collect methods walk the tree: the times at which something starts or ends, the image runs
 * (region id, image id) shown at a time, and the text lines and their styles at a time.
 */
public abstract class CueTree {
    public String root;

    public abstract void collectTimes(TreeSet times, boolean includeChildren);

    public abstract void collectCues(long timeUs, String regionId, List imageRuns);

    public abstract void collectLines(long timeUs, boolean inParagraph, String regionId, Map lines);

    public abstract void collectText(long timeUs, Map globalStyles, Map regions, String regionId, Map lines);
}
