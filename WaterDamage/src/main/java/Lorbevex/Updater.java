/*
 * Checks whether a newer release of the plugin is published by reading the first line from a
 * remote version endpoint, reducing both that text and the plugin's declared version to integers,
 * and comparing them. When the online number is greater, it sets the shared static flag and prints
 * a notice to the console. The join listener reads that flag right after calling Update.
 */
package Lorbevex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import me.Fenterex.WaterDamage.main;

import org.bukkit.Bukkit;

public class Updater {
	
	/**
	 * Once set to true, it stays true, because nothing in these files ever sets it back to false.
	 */
	public static boolean UpdateAvailable = false;

	public static void Update(){
		int rsid = 12281;
        int localversion = getVersionNumber(main.getinstance().getDescription().getVersion());

        try {
            HttpsURLConnection con = (HttpsURLConnection)new URL("https://api.spigotmc.org/legacy/update.php?resource=" + rsid).openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("GET");
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String content = in.readLine();
            // Only the first line of the response is read, and it is taken as the whole version
            // text.
            int onlineVersion = getVersionNumber(content);
            if (onlineVersion > localversion) {
            	UpdateAvailable = true;
                Bukkit.getConsoleSender().sendMessage("§6WaterDamage §8>> §eUpdate is available!");
                Bukkit.getConsoleSender().sendMessage("§6WaterDamage §8>> §ehttps://www.spigotmc.org/resources/waterdamage.12281/");
           }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
    // Turns a version string like "v1.2.3" into a comparable number (123)
    private static int getVersionNumber(String version) {
        version = version.replace("v", "");
        version = version.replace(" ", "");
        return Integer.parseInt(version.replace(".", ""));
    }
    
}
