package stubs.device;

import android.provider.DeviceConfig;

/**
 * Stand-in for a computer with adb and the phone attached: runs the lines a user types, as the phone would. It knows
 * "adb shell device_config put NAMESPACE KEY VALUE" and "adb reboot"; any other line fails.
 */
public final class DeviceShell {
    private DeviceShell() {}

    public static void run(String commands) {
        for (String line : commands.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("adb") && words[1].equals("reboot")) {
                // Only the media provider rereads its flags; nothing else restarts, unlike a real
                // reboot.
                CloudMediaStandIn.running.boot();
            } else if (words.length == 7 && words[0].equals("adb") && words[1].equals("shell")
                    && words[2].equals("device_config") && words[3].equals("put")) {
                DeviceConfig.setProperty(words[4], words[5], words[6], false);
            } else if (!line.isBlank()) {
                throw new IllegalArgumentException("not a command the phone knows: " + line);
            }
        }
    }
}
