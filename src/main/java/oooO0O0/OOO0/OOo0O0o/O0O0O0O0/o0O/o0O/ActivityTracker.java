/*
 * Plain record of public String fields with no logic. ResultStoreImpl reads and writes it by
 * reflection over its public fields, so adding, removing or renaming a field changes merging,
 * stored events and labels.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O;

/**
 * What is recorded about a touch on an ad view and the view's codes, as text: down and up
 * positions in dp, press duration in ms, the codes and position the tracker sets, and a flag.
 */
public class ActivityTracker {
    public String downX;
    public String downY;
    public String upX;
    public String upY;
    public String duration;
    public String code;
    public String position;
    public String source;
    public String secondCode;
    public String flag;
}
