// Stand-in for the scene view SDK's public types, outside code: the option keys and the action
// callback a host passes to app.zk.view.ViewManager2. No member of them is used in this tree.
package com.wrapper;

public class ZkViewSDK {
    public enum KEY { }

    public interface ActionCallBack { }
}
