/*
 * Feeds synthetic camera frames to the QR scanner under Robolectric. openScanner starts
 * WeChatCaptureActivity, fires the preview surface's created callbacks so the scanner opens its
 * camera and previews, and reads the private camera field. frameShowing draws a QR code into an
 * NV21 frame sized to that camera's preview. A frame with no code leaves the scanner open, a link
 * opens WebViewActivity and finishes, and other text is toasted and finishes.
 */
package com.lc.jiwo.app.ui.home;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.library.qrcode.WeChatCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5's scan job: the scanner decodes a QR code from the camera's preview frames. */
public class WeChatCaptureActivityTest extends ServerTestBase {

    /**
     * Both fields are set by openScanner, which must run before frameShowing because that reads
     * the preview size from camera.
     */
    private WeChatCaptureActivity capture;
    private Camera camera;

    /** Opens the scanner and lets its preview surface appear, as the window does. */
    private void openScanner() {
        capture = Robolectric.buildActivity(WeChatCaptureActivity.class).setup().get();
        SurfaceView preview = capture.findViewById(R.id.sv_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from the activity's private field named camera, so renaming that
        // field breaks this helper.
        camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
    }

    /** An NV21 preview frame whose luminance shows a QR code of text (or nothing, for null). */
    private byte[] frameShowing(String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square whose side equals the preview height, placed at the top-left. A
        // null text gives an empty 1-by-1 matrix, so every pixel stays light.
        BitMatrix code = text == null ? new BitMatrix(1) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes, so 640 by
        // 480 gives 307200 + 153600 = 460800. The chroma bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the matrix stay light, so a preview wider than it is tall gets a
                // white strip on the right.
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedLinkOpensInTheWebPage() throws Exception {
        openScanner();
        // A blank frame must neither finish the scanner nor start anything, so it keeps waiting
        // for frames.
        shadowOf(camera).invokePreviewCallback(frameShowing(null));
        assertFalse(capture.isFinishing());
        assertNull(shadowOf(capture).getNextStartedActivity());

        shadowOf(camera).invokePreviewCallback(frameShowing("http://www.app-host.example/nestH5/nest.html?id=1"));
        Intent web = shadowOf(capture).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-host.example/nestH5/nest.html?id=1", web.getStringExtra("url"));
        // A URL result goes to WebViewActivity with the 扫描结果 title, and the scanner finishes after
        // handing it on.
        assertEquals("扫描结果", web.getStringExtra("title"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void scannedTextThatIsNoLinkIsToasted() throws Exception {
        openScanner();
        shadowOf(camera).invokePreviewCallback(frameShowing("NEST JW-0001"));
        // Text that is not a link is shown as a toast, nothing is started, and the scanner still
        // finishes.
        assertEquals("NEST JW-0001", latestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertTrue(capture.isFinishing());
    }
}
