package app.plugin.install;

// Marker interface.
public interface PluginMarker {}
