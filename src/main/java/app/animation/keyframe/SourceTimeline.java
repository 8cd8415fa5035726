/*
 * Switches an ImageTarget's image source over time from keyframes read out of XML. parseFromXml
 * turns each Source tag into a keyframe of src and time and keeps the largest time as duration.
 * seekTo picks a keyframe for a given time and calls setSource only when the chosen source differs
 * from currentSource. The keyframe list must be in ascending time order and non-empty before
 * seekTo runs.
 */
package app.animation.keyframe;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.widget.ImageTarget;

public class SourceTimeline extends Timeline {
	public static class Keyframe {
		public String source;
		public long time;

		public Keyframe(String source, long time) {
			this.source = source;
			this.time = time;
		}
	}

    public ImageTarget target;
    public ArrayList<Keyframe> keyframes;
    public long duration;
    public String currentSource;
    
    public SourceTimeline(ImageTarget targetObject) {
    	super();
        this.target = targetObject;
        keyframes = new ArrayList<Keyframe>();
        currentSource = "";
    }

    public final void addKeyframe(String source, long time) {
    	Keyframe keyframe = new Keyframe(source, time);
    	keyframes.add(keyframe);
    }
    
    @Override
    public void seekTo(long millis) {
    	int totalKeyframes = keyframes.size();
    	// Picks the first keyframe whose time is at or after millis, or the last one when millis
    	// is past them all. With keyframes at 0 and 1000 ms, millis 500 passes index 0 and stops
    	// at index 1.
    	int resultKeyframeIndex = 0;
		for (int i = 0; i < totalKeyframes; i++) {
			Keyframe currentKeyframe = keyframes.get(i);
			long currentTime = currentKeyframe.time;
			if (millis <= currentTime) {
				resultKeyframeIndex = i;
				break;
			} else {
				resultKeyframeIndex = i;
			}
		}
		// An empty keyframe list makes this get throw IndexOutOfBoundsException.
		Keyframe resultKeyframe = keyframes.get(resultKeyframeIndex);
		if (!currentSource.equals(resultKeyframe.source)) {
			currentSource = resultKeyframe.source;
			target.setSource(currentSource);
		}
    }

    @Override
    public long getDuration() {
    	return duration;
    }

    @Override
    public boolean parseFromXml(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Source")) {
                        	String source = parser.getAttributeValue(null, "src");
                        	long keyframeTime = Long.parseLong(parser.getAttributeValue(null, "time"));
                        	// set the duration
                        	if (keyframeTime > duration)
                        		duration = keyframeTime;
                        	// add a keyframe
                        	addKeyframe(source, keyframeTime);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Returns true only at the closing SourcesAnimation tag; other tag names
                        // are skipped. END_DOCUMENT, or a parser or I/O error, yields false.
                        if (parser.getName().equals("SourcesAnimation"))
                            return true;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


}
