/*
 * Stand-in for the registrant that Flutter's tooling generates from the app's pubspec: it registers
 * the app's plugins with the engine, and none are listed here.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
