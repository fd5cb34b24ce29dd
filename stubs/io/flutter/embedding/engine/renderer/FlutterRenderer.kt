// Stand-in for the Flutter engine's renderer: nothing is drawn here.
package io.flutter.embedding.engine.renderer

/**
 * Has no members, unlike Flutter's class.
 */
class FlutterRenderer
