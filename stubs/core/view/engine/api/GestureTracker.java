// Stand-in for the scene engine's render node, outside code: what the renderer makes for an image
// and the scene takes as its gesture listener. No member of it is called in this tree.
package core.view.engine.api;

public interface GestureTracker {
}
