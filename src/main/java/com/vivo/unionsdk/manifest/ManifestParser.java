/*
 * Reads an XML document from a stream with a pull parser and builds an AppManifest from it in one
 * forward pass. Each start tag is compared with decoded constant names. Component tags create an
 * entry that becomes the current node. Filter tags create an IntentFilter that later child tags
 * fill in. Other tags record metadata, permissions, features or libraries. Two local variables
 * carry state between events, so document order decides which entry a filter joins and which
 * filter a child tag fills.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.xmlpull.v1.XmlPullParser;

/**
 * xml解析
 */
public class ManifestParser {

    /**
     * Returns null only when the stream is null. Otherwise it always returns an AppManifest, which
     * holds whatever was collected before the end of the document or before the first exception.
     */
    public static AppManifest parseManifest(Context context, InputStream inputStream) {

        if (inputStream == null) {
            return null;
        }
        AppManifest manifestInfo = new AppManifest();
        try {
            // The decoded charset name is passed to setInput, so the parser reads the stream bytes
            // with that encoding instead of detecting one.
            String charSetName = StringDecoder.decode(new byte[] {}, 77);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, charSetName);
            int eventType = parser.getEventType();

            // 下面两个作为临时节点
            ComponentEntry xmlNode = null;// 组件
            // Neither variable is cleared on END_TAG, so each keeps pointing at the most recently
            // opened node or filter until another tag of its kind replaces it.
            IntentFilter intentFilter = null; // intentFilter

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For text and other non-tag events getName returns null, so none of the equals
                // checks below match.
                String tagName = parser.getName();
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        if (StringCrypto.decrypt(new byte[] {}, 40).equals(tagName)) {
                            String activityName = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 130));
                            // 名称中的占位符替换为包名
                            if (!TextUtils.isEmpty(activityName)) {
                                String placeholder = StringDecoder.decode(new byte[] {}, 185);
                                // Every occurrence of the placeholder is replaced with the host
                                // package name. A null or empty name skips this step and is stored
                                // as read.
                                activityName = activityName.replace(placeholder, context.getPackageName());
                            }

                            ActivityEntry activity = new ActivityEntry(activityName);
                            xmlNode = activity;

                            String attrValue = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 127));
                            // Helpers.stringToBoolean is called with true as the fallback. An
                            // entry whose flag converts to false is filed with the services and
                            // gets no theme. Any other entry is added as a component and has its
                            // theme resolved.
                            if (!Helpers.stringToBoolean(attrValue, true)) {
                                manifestInfo.addService(activity);
                            } else {
                                manifestInfo.addComponent(activity);

                                String attrTheme = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 252));
                                int theme = 0;
                                // 取最后一个分隔符之后的资源名查找资源id
                                if (!TextUtils.isEmpty(attrTheme)) {
                                    String separator = StringDecoder.decode(new byte[] {}, 186);
                                    String type = StringCrypto.decrypt(new byte[] {}, 40);
                                    String resType = StringDecoder.decode(new byte[] {}, 39);
                                    int lastSlashIndex = attrTheme.lastIndexOf(separator);
                                    // Only the text after the last separator is used. For a value
                                    // A<sep>B the name B is looked up. With no separator,
                                    // lastIndexOf returns -1, so substring(0) keeps the whole
                                    // value.
                                    String substring = attrTheme.substring(lastSlashIndex + 1,
                                        attrTheme.length());
                                    if (!TextUtils.isEmpty(substring)) {
                                        Resources res = context.getResources();
                                        // getIdentifier returns 0 when no resource matches, so an
                                        // unknown theme name leaves the same 0 as a missing
                                        // attribute.
                                        theme = res.getIdentifier(substring, type, resType);
                                    }
                                }
                                activity.setTheme(theme);
                            }
                        }
                        else if (StringDecoder.decode(new byte[] {}, 82).equals(tagName)) {
                            String xmlAppName = StringCrypto.decrypt(new byte[] {}, 63);

                            String nodeName = parser.getAttributeValue(null, xmlAppName);
                            ActivityEntry receiver = new ActivityEntry(nodeName);
                            // The entry becomes the current node even when it is not added to the
                            // manifest, so later filter tags still attach to it.
                            xmlNode = receiver;

                            String xmlName = StringDecoder.decode(new byte[] {}, 44);
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, xmlName), true)) {
                                manifestInfo.addReceiver(receiver);
                            }
                        }
                        else if (StringCrypto.decrypt(new byte[] {}, 87).equals(tagName)) {
                            String xmlAppName = StringDecoder.decode(new byte[] {}, 88);

                            String nodeName = parser.getAttributeValue(null, xmlAppName);
                            ComponentEntry component = new ComponentEntry(nodeName);
                            xmlNode = component;

                            String xmlName = StringCrypto.decrypt(new byte[] {}, 244);
                            // The entry is added only when its flag attribute converts to false,
                            // but it becomes the current node either way.
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, xmlName), true)) {
                                manifestInfo.addComponent(component);
                            }
                        }
                        else if (StringDecoder.decode(new byte[] {}, 232).equals(tagName)) {
                            IntentFilter newFilter = new IntentFilter();
                            // A filter attaches only when the current node is an ActivityEntry.
                            // Under any other node it is still parsed into intentFilter, but it is
                            // stored on no entry.
                            if (xmlNode instanceof ActivityEntry) {
                                ActivityEntry ownerEntry = (ActivityEntry) xmlNode;
                                ownerEntry.addIntentFilter(newFilter);
                            }
                            intentFilter = newFilter;
                        }
                        else if (StringCrypto.decrypt(new byte[] {}, 53).equals(tagName)) {
                            String action = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 232));
                            // This tag relies on an earlier filter tag having set intentFilter. If
                            // none has, the call throws, and the catch below ends the parse.
                            intentFilter.addAction(action);
                        }
                        else if (StringCrypto.decrypt(new byte[] {}, 161).equals(tagName)) {
                            intentFilter.addCategory(parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 87)));
                        }
                        else if (StringCrypto.decrypt(new byte[] {}, 197).equals(tagName)) {
                            String scheme = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 228));
                            if (!TextUtils.isEmpty(scheme)) {
                                // scheme中的占位符替换为包名
                                String placeholder = StringCrypto.decrypt(new byte[] {}, 116);
                                // Placeholder occurrences in the scheme are replaced with the host
                                // package name, as in the component name above.
                                intentFilter.addDataScheme(scheme.replace(placeholder, context.getPackageName()));
                            }
                            String authority = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 196));
                            if (!TextUtils.isEmpty(authority)) {
                                // A null port adds the host without a port restriction.
                                intentFilter.addDataAuthority(authority, null);
                            }
                            String pathPrefix = parser.getAttributeValue(null, StringCrypto.decrypt(new byte[] {}, 147));
                            if (!TextUtils.isEmpty(pathPrefix)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the value must
                                // match the data path exactly rather than as a prefix.
                                intentFilter.addDataPath(pathPrefix, 0);
                            }
                        }
                        else if (StringDecoder.decode(new byte[] {}, 27).equals(tagName)) {
                            String serviceNamePath = StringCrypto.decrypt(new byte[] {}, 173);
                            String nodeName = parser.getAttributeValue(null, serviceNamePath);
                            ComponentEntry service = new ComponentEntry(nodeName);
                            // Unlike the other component branches, this entry is added
                            // unconditionally, with no flag attribute checked.
                            manifestInfo.addService(service);
                            xmlNode = service;
                        }
                        else if (StringCrypto.decrypt(new byte[] {}, 92).equals(tagName)) {
                            String nodeName = parser.getAttributeValue(null, StringCrypto.decrypt(new byte[] {}, 146));
                            String attrValue = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 76));

                            // When the name equals this decoded constant, the attribute value is
                            // discarded and replaced with a fixed decoded value before the entry
                            // is built.
                            if (StringCrypto.decrypt(new byte[] {}, 169).equals(nodeName)) {
                                attrValue = StringCrypto.decrypt(new byte[] {}, 53);
                            }
                            MetaDataInfo metaData = new MetaDataInfo(nodeName, attrValue);
                            xmlNode = metaData;

                            // Metadata is stored through addComponent and becomes the current
                            // node. A filter that follows it attaches only if MetaDataInfo is an
                            // ActivityEntry.
                            manifestInfo.addComponent(metaData);
                        }
                        else if (StringCrypto.decrypt(new byte[] {}, 76).equals(tagName)) {
                            String enable = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 254));
                            // As with the other flag checks, the permission is recorded only when
                            // the attribute converts to false under the true fallback.
                            if (!Helpers.stringToBoolean(enable, true)) {
                                String activityNamePath = StringCrypto.decrypt(new byte[] {}, 236);
                                manifestInfo.addPermission(parser.getAttributeValue(null, activityNamePath));
                            }
                        }
                        else if (StringDecoder.decode(new byte[] {}, 49).equals(tagName)) {
                            String enable = parser.getAttributeValue(null, StringDecoder.decode(new byte[] {}, 27));
                            if (!Helpers.stringToBoolean(enable, true)) {
                                String activityNamePath = StringCrypto.decrypt(new byte[] {}, 202);
                                // The feature name is read from a second attribute and may be null
                                // if that attribute is absent.
                                manifestInfo.addFeature(parser.getAttributeValue(null, activityNamePath));
                            }
                        }
                        else if (StringDecoder.decode(new byte[] {}, 114).equals(tagName)) {
                            String enable = parser.getAttributeValue(null, StringCrypto.decrypt(new byte[] {}, 169));
                            if (!Helpers.stringToBoolean(enable, true)) {
                                String activityNamePath = StringDecoder.decode(new byte[] {}, 111);
                                // The library name is stored as read, with no placeholder
                                // replacement.
                                manifestInfo.addLibrary(parser.getAttributeValue(null, activityNamePath));
                            }
                        }
                        break;
                    // Nothing is done on end tags, which is why the current node and filter stay
                    // set after their elements close.
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                // 下个标签
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any exception, including parser errors and a missing filter, is logged at debug
            // level and ends the loop. The partly filled manifest is still returned.
            LOG.d(StringCrypto.decrypt(new byte[] {}, 37), StringDecoder.decode(new byte[] {}, 87), e);
        } finally {
            if (inputStream != null) {
                try {
                    // The stream is closed here on both success and failure, so the caller must
                    // not reuse it. A failure to close is ignored.
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // The result alone does not tell the caller whether parsing finished or stopped early
        // after an exception.
        return manifestInfo;
    }

}
