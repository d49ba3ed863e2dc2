/*
 * Runs one real DownloadRequest against StubServer into G.DIR_DOWNLOADS. It checks that percent
 * reaches 100 and that the written bytes equal the served file.
 */
package info.alls.it.programing.android.lib.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import publics.AppTestRunner;
import publics.G;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
public class DownloadRequestTest {

    @Test
    public void downloadsTheLinkIntoTheFile() throws Exception {
        StubServer.start();
        File file = new File(G.DIR_DOWNLOADS, "intro.mp4");
        // FileOutputStream fails on a missing folder, which would end the request with percent -1.
        file.getParentFile().mkdirs();
        DownloadRequest request = new DownloadRequest().downloadPath("http://files.example/video/intro.mp4")
                .filepath(file.getPath()).simulate(false).download();
        // Polls at most 200 times at 50 ms, about ten seconds. A failed request reports -1, which
        // is below 100, so it also waits out the full time before the assertion fails.
        for (int i = 0; i < 200 && request.getPercent() < 100; i++) {
            Thread.sleep(50);
        }
        assertEquals(100, request.getPercent());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/video/intro.mp4")), Files.readAllBytes(file.toPath()));
    }
}
