// Starts the stand-in OTA server, download host and report server on this machine for a run:
//   java -cp <classes and class path> standin.LocalHosts APK_FILE VERID VERSION
// then run the app with the printed -D settings. Stops on Ctrl-C.
package standin;

import org.xutils.common.util.MD5;

import java.io.File;
import java.nio.file.Files;

public class LocalHosts {

    public static void main(String[] args) throws Exception {
        File apk = new File(args[0]);
        byte[] bytes = Files.readAllBytes(apk.toPath());
        String md5 = MD5.md5(apk);
        DownloadHost host = new DownloadHost(0, apk.getName(), bytes);
        OtaServer ota = new OtaServer(0, args[2], Integer.parseInt(args[1]), md5, bytes.length, host.url());
        ReportServer report = new ReportServer(0);
        System.out.println("-Dota.url=" + ota.url() + " -Dreport.host=" + report.url());
        Thread.currentThread().join();
    }
}
