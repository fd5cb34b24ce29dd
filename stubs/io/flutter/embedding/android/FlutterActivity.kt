// Stand-in for Flutter's FlutterActivity: an Activity that owns the in-memory messenger (in place of
// the engine and Dart) and a renderer, and lets the subclass configure them on create.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.renderer.FlutterRenderer
import messaging.InMemoryMessenger
import messaging.Messenger

abstract class FlutterActivity : Activity() {
    @JvmField val messenger = InMemoryMessenger()
    @JvmField val renderer = FlutterRenderer()

    /**
     * Here configureFlutterEngine gets a messenger and a renderer, not a FlutterEngine as in
     * Flutter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureFlutterEngine(messenger, renderer)
    }

    open fun configureFlutterEngine(messenger: Messenger, renderer: FlutterRenderer) {}
}
