/*
 * Static helpers that derive single digits from the package name and compare them with a manifest
 * metadata token. checkPackegeName compares token characters 2 and 3 with the char codes mod 10 at
 * package-name indexes 11 and 17. asciiAuto returns the char code mod 10 at a given index,
 * stepping back when the name is too short.
 */
package publics;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Set;

public class CheckPackage {


    /**
     * Returns false on the first digit mismatch. Returns true when there is no metadata bundle,
     * when every key matches, or when a lookup throws one of the two caught exceptions. The
     * package name needs at least 18 characters for charAt(17).
     */
    public static boolean checkPackegeName() {
        String packageName = G.context.getApplicationContext().getPackageName();

        try {

            ApplicationInfo ai = G.context.getPackageManager().getApplicationInfo(G.context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle bundle = ai.metaData;
            if (bundle != null) {
                final Set<String> keySet = bundle.keySet();

                for (String value : keySet) {
                    String packageToken = "" + bundle.getString("package.token");
                    while (packageToken.length() < 11) {
                        packageToken = "0" + packageToken;
                    }
                    // Example: if the character at index 11 is 'a' (code 97), the token must have
                    // '7' at index 2 after padding.
                    if (!(packageToken.substring(2, 3).equals(packageName.charAt(11) % 10 + ""))) {
                        return false;
                    }

                    if (!packageToken.substring(3, 4).equals(packageName.charAt(17) % 10 + "")) {
                        return false;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Example: with a 25-character name, seed 30 and jumper 3, index 30 throws, then 27 throws,
     * then 24 succeeds and its digit is returned. A name longer than the seed is read at the seed
     * directly.
     */
    public static int asciiAuto(String packageName, int seed, int jumper) {
        int truth = 0;
        boolean found = true;
        int i = 0;
        while (found) {
            if (packageName.length() > seed) {
                found = false;
                truth = packageName.charAt(seed - i) % 10;
            } else {
                found = false;
                try {
                    truth = packageName.charAt(seed - i) % 10;
                    return truth;
                } catch (Exception e) {
                    i = i + jumper;
                }
            }

        }
        return truth;
    }
}
