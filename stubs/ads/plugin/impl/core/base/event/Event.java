// Stand-in for the ad plugin's event record, outside code.
package ads.plugin.impl.core.base.event;

public class Event {
    public final int type;
    public Integer arg1;
    public Integer arg2;

    public Event(int type) {
        this.type = type;
    }

    public void setEngine(AdEngine engine) {
    }

    public void setTime(long time) {
    }
}
