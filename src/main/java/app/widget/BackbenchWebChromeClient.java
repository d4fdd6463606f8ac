/*
 * Handles page requests for files, permissions and new windows, and behaves by kind. With kind 1
 * it serves the main activity window: file inputs go to the activity's chooser or camera
 * launchers, and the pending callback and camera Uri are kept on the activity. Page-requested
 * resources are denied, and link-opened windows load in the main WebView or go to openCustomTab.
 * Any other window.open gets a popup WebView inside a full-screen Dialog. That popup's own client
 * is built with kind 0, so its window.close dismisses the Dialog.
 */
package app.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.R;

public final class BackbenchWebChromeClient extends WebChromeClient {
    /**
     * Selects the behaviour: 1 is the main window and 0 is a popup Dialog. Any other value falls
     * through to the framework defaults in every override.
     */
    public final int kind;
    /**
     * Each branch casts target without a check, so it must have the type that kind implies or a
     * ClassCastException follows.
     */
    public final Object target; // kind 0: the child Dialog; kind 1: the BackbenchActivity

    public BackbenchWebChromeClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // Popups and other kinds get the framework's default file chooser handling.
        if (kind != 1) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        BackbenchActivity a = (BackbenchActivity) target;
        // false means "couldn't", so the next file input can still open one.
        // Cancel the previous pending callback as the framework's contract requires.
        ValueCallback<Uri[]> previous = a.fileChooserCallback;
        if (previous != null) previous.onReceiveValue(null);
        // The new callback stays on the activity until a later call replaces it or the catch below
        // clears it.
        a.fileChooserCallback = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        try {
            boolean imageWanted = false;
            for (String t : acceptTypes) {
                // The null check comes before isEmpty so a null entry cannot throw. With accept
                // types {"application/pdf"} nothing matches and no camera is offered; a
                // zero-length array also leaves imageWanted false.
                if (t == null || t.isEmpty() || t.startsWith("image")) {
                    // An empty or image accept type also offers a camera shot.
                    imageWanted = true;
                    break;
                }
            }
            // Reassigned on every call, so a Uri from an earlier chooser is never reused for a
            // non-image input.
            a.cameraUri = imageWanted ? a.createCameraUri() : null;
            // Capture requested: go straight to the camera.
            if (fileChooserParams.isCaptureEnabled() && a.cameraUri != null) {
                a.cameraLauncher.launch(a.cameraUri);
                return true;
            }
            Intent intent = fileChooserParams.createIntent();
            if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                // Without this extra the picker returns one item even when the input allows
                // several.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent chooser = Intent.createChooser(intent, "Choose a file");
            // The camera is offered next to the picker as an extra initial intent, writing its
            // shot to cameraUri.
            if (a.cameraUri != null) {
                Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, a.cameraUri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Grant flags only reach the intent's data and ClipData, so the output Uri is
                // attached here to give the camera app write access.
                photo.setClipData(ClipData.newRawUri("", a.cameraUri));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photo});
            }
            a.fileChooserLauncher.launch(chooser);
            return true;
        } catch (Exception e) {
            // Returning false tells WebView no chooser opened, so the callback is dropped and not
            // invoked.
            a.fileChooserCallback = null;
            a.showToast("Could not open the file picker.");
            return false;
        }
    }

    @Override public void onCloseWindow(WebView w) {
        switch (kind) {
            // Dismissing the Dialog fires the WebViewDismissListener set on it when the popup was
            // built.
            case 0: ((android.app.Dialog) target).dismiss(); break;
            default: super.onCloseWindow(w);
        }
    }

    @Override public void onPermissionRequest(PermissionRequest request) {
        switch (kind) {
            // The main window refuses every page-requested resource.
            case 1: request.deny(); break;
            default: super.onPermissionRequest(request);
        }
    }


    @Override public boolean onCreateWindow(WebView v, boolean dialog, boolean userGesture,
            Message resultMsg) {
        switch (kind) {
            case 1:
                BackbenchActivity a = (BackbenchActivity) target;
                // The hit test reports the element last touched, and for a link its href is in
                // getExtra.
                WebView.HitTestResult hit = v.getHitTestResult();
                // Only taps on a plain or image link with a URL take this path. For example, a
                // target=_blank anchor ends here, while a script-only window.open has no href and
                // falls through.
                if (hit != null
                        && (hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                                || hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                        && hit.getExtra() != null) {
                    Uri url = Uri.parse(hit.getExtra());
                    if (BackbenchActivity.isAppUrl(url)) {
                        a.webView.loadUrl(url.toString()); // same window
                    } else {
                        a.openCustomTab(url);
                    }
                    // False means no window was created, and resultMsg is left unsent.
                    return false;
                }
                // No anchor href (onclick opener): a second, contained window.
                Dialog child = new Dialog(a, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
                WebView popup = new WebView(a);
                WebSettings ps = popup.getSettings();
                // The popup allows JavaScript and DOM storage but not file or content access or
                // mixed content. With multiple windows off, a window.open inside it navigates in
                // place and does not reach onCreateWindow.
                ps.setJavaScriptEnabled(true);
                ps.setDomStorageEnabled(true);
                ps.setAllowFileAccess(false);
                ps.setAllowContentAccess(false);
                ps.setSupportMultipleWindows(false);
                ps.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                // The popup sends the same user agent as the main WebView.
                ps.setUserAgentString(a.webView.getSettings().getUserAgentString());
                android.webkit.CookieManager.getInstance()
                        .setAcceptThirdPartyCookies(popup, true);
                popup.setWebViewClient(new WebViewNavigationClient(a, child));
                // Kind 0 ties the popup's window.close to dismissing child.
                popup.setWebChromeClient(new BackbenchWebChromeClient(0, child));
                // A close button above the popup's WebView.
                LinearLayout chrome = new LinearLayout(a);
                chrome.setOrientation(LinearLayout.VERTICAL);
                chrome.setBackgroundColor(Color.WHITE);
                ImageButton close = new ImageButton(a);
                close.setImageResource(R.drawable.ic_close);
                close.setBackgroundColor(Color.TRANSPARENT);
                close.setContentDescription("Close");
                close.setOnClickListener(new DialogButtonListener(0, child));
                // 56 dp in pixels; at density 2.75 this gives Math.round(154.0) = 154 px square.
                int sz = Math.round(56 * a.getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams bar = new LinearLayout.LayoutParams(sz, sz);
                bar.gravity = Gravity.END;
                chrome.addView(close, bar);
                // Height 0 with weight 1 lets the WebView fill all space left under the close bar.
                chrome.addView(popup, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                child.setContentView(chrome);
                child.setOnDismissListener(new WebViewDismissListener(popup));
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
                // The transport must hold the popup before the message is sent, or WebView has no
                // view to attach the new window to.
                resultMsg.sendToTarget();
                child.show();
                // True tells WebView the new window was created.
                return true;

            default:
                return super.onCreateWindow(v, dialog, userGesture, resultMsg);
        }
    }
}
