package config;

/** The plugin's settings; no member is used yet. */
public final class PluginConfig {}
