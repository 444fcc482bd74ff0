/*
 * Displays one web page, named by the launching intent, inside the app rather than in a browser.
 */
package renranix.example.dana.speeeda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opened from a new-post notification. Shows the page at the "link" extra.
 */
public class ShowPost extends AppCompatActivity {

    /**
     * Package-private so ScreensTest can check the loaded URL through the Robolectric shadow.
     */
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_post);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
