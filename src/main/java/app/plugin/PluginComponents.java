/*
 * Groups an Android context, plugin configuration, HTTP client and Flutter renderer into one
 * holder whose public final fields are assigned once, in the constructor.
 */
package app.plugin;

import http.HttpClient;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import config.PluginConfig;

public final class PluginComponents
{
    /**
     * Stores each argument exactly as passed, with no null checks or copying.
     */
    public PluginComponents
    (final Context context, final PluginConfig config, final HttpClient client,
     final FlutterRenderer renderer)
    {
        this.context = context;
        this.config = config;
        this.client = client;
        this.renderer = renderer;
    }

    public final Context context;
    public final PluginConfig config;
    public final HttpClient client;
    public final FlutterRenderer renderer;
}
