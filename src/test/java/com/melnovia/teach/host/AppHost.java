package com.melnovia.teach.host;

import android.content.Intent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend stand-in and the manifest's launcher, prints the screen and writes target/screen.png; then
 * reads commands from standard input: tree | click ID [N] | tap TEXT | type ID TEXT | submit ID | back | allow | deny | pick FILE [FILE ...] | start CLASS [KEY VALUE ...] | link URI | wheel N TEXT | scroll ID [N] | wait MS | shot [FILE] | quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() throws Exception {
        TestServer.start();
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.settle(Long.getLong("teach.wait", 3000L));
        System.out.print(driver.screen());
        System.out.println("screen: " + driver.shot(new File("target/screen.png")).getAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit": return;
                    case "tree": break;
                    case "click":
                        if (words.length > 2) driver.click(words[1], Integer.parseInt(words[2]));
                        else driver.click(words[1]);
                        break;
                    case "tap": driver.tap(line.trim().substring(3).trim()); break;
                    case "submit": driver.submit(words[1]); break;
                    case "type": driver.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "back": driver.back(); break;
                    case "allow": driver.allow(); break;
                    case "deny": driver.deny(); break;
                    case "pick": driver.pick(Arrays.stream(line.trim().substring(4).trim().split("\\s+")).map(File::new).toArray(File[]::new)); break;
                    case "start": { // as `am start` does: an activity by class name, with string extras
                        String[] args = line.trim().split("\\s+");
                        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), args[1]);
                        for (int i = 2; i + 1 < args.length; i += 2) intent.putExtra(args[i], args[i + 1]);
                        driver.open(intent);
                        break;
                    }
                    case "link": driver.link(words[1]); break;
                    case "wheel": driver.wheel(Integer.parseInt(words[1]), words[2]); break;
                    case "scroll": driver.scroll(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1); break;
                    case "wait": driver.settle(Long.parseLong(words[1])); break;
                    case "shot":
                        System.out.println("screen: " + driver.shot(new File(words.length > 1 ? words[1] : "target/screen.png")).getAbsolutePath());
                        continue;
                    default: System.out.println("commands: tree | click ID [N] | tap TEXT | type ID TEXT | submit ID | back | allow | deny | pick FILE [FILE ...] | start CLASS [KEY VALUE ...] | link URI | wheel N TEXT | scroll ID [N] | wait MS | shot [FILE] | quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            if (driver.root() != null) driver.draw(); // with no screen left, as a launcher shows: `start` and `link` open the app again
            System.out.print(driver.screen());
        }
    }
}
