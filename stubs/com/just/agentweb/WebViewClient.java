// Stand-in for AgentWeb (not served): its WebViewClient base.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
