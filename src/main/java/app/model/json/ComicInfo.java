/*
 * Turns one JSON object into a comic layout model: two integer counts, optional header and footer
 * Bounds, an optional SectionList, and a list of Page objects that is also indexed by page name.
 * The inner classes each read their own fields from the JSON object handed to them, using
 * optInt/optString defaults of 0, -1 or the empty string when a key is missing. Every key is
 * produced at runtime by StringDecoder or StringCrypto rather than written as a literal. All
 * parsing happens in the ComicInfo constructor, which must finish before the public fields are
 * filled.
 */
package app.model.json;

import android.support.util._25G8p;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.nativebridge.Logger;
import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComicInfo {

    public int total;
    public int offset;

    public Bounds header;
    public Bounds footer;

    public SectionList sections;
    public List<Page> items;
    public HashMap<String, Page> itemsByKey;

    /**
     * Field initializers run before the constructor body, so tag is already set when the null
     * branch logs with it.
     */
    public String tag = ComicInfo.class.getSimpleName();

    static {
        // Runs once when the class is initialized, before any ComicInfo is constructed.
        _25G8p.classes2Init0(29);
    }

    public ComicInfo( JSONObject jobj){

        // On null input nothing is parsed, so items, itemsByKey, header, footer and sections all
        // stay null.
        if ( jobj == null ) {
            Logger.e( tag, StringDecoder.decodeString( new byte[] {}, 73 ) );
            return;
        }

        try {

            // optInt returns 0 when the key is absent or its value is not a number, so a missing
            // count reads as 0.
            total   = jobj.optInt( StringDecoder.decodeString( new byte[] { -79, -35, -76, -41, -68, -29, -114, -17, -105 }, 210 ) );
            offset  = jobj.optInt( StringDecoder.decodeString( new byte[] {} , 237 ) );

            jobj.optInt( StringDecoder.decodeString( new byte[] {}, 80 ) );
            jobj.optInt( StringCrypto.decodeString( new byte[] {}, 119 ) );

            // header, and likewise footer and sections below, stays null unless its key holds the
            // right JSON type; each key is looked up twice, once to test and once to build.
            if ( jobj.optJSONObject( StringCrypto.decodeString( new byte[] {}, 247 ) ) != null )
                header = new Bounds( jobj.optJSONObject( StringCrypto.decodeString( new byte[] {}, 68 ) ));

            if ( jobj.optJSONObject( StringDecoder.decodeString( new byte[] {}, 169 ) ) != null )
                footer = new Bounds( jobj.optJSONObject( StringDecoder.decodeString( new byte[] {}, 20 ) ) );

            if ( jobj.optJSONArray( StringDecoder.decodeString( new byte[] {}, 105 ) ) != null )
                sections = new SectionList( jobj.optJSONArray( StringDecoder.decodeString( new byte[] {}, 237 ) ) );

            JSONArray itemsJsonArray = jobj.optJSONArray( StringCrypto.decodeString( new byte[] {}, 146 ) );

            // Both collections are created before the loop, so a missing or empty items array
            // leaves them empty rather than null.
            items = new ArrayList<>();
            itemsByKey = new HashMap<>();

            if (itemsJsonArray != null && itemsJsonArray.length()>0 ) {

                for (int i = 0; i < itemsJsonArray.length(); i++){

                        // getJSONObject throws if an element is not an object; the outer catch
                        // then ends the loop, keeping the pages parsed before it.
                        JSONObject itemJsonObj = itemsJsonArray.getJSONObject( i );

                        Page p = new Page( itemJsonObj );

                        // With duplicate names the map keeps the last page while the list keeps
                        // all of them, e.g. two pages named alike give items size 2 but itemsByKey
                        // size 1.
                        itemsByKey.put( p.name , p );

                        items.add( p );
                }

                }



        } catch (Exception e){e.printStackTrace();}


    }

    /**
     * Declared native, so calling any of these fails with UnsatisfiedLinkError unless a JNI
     * implementation has been registered.
     */
    public native int O0O0O0O0();

    public native int OOo0O0o();

    public native Bounds O0ooOOOO();

    public native SectionList oooO0O0();

    public native Bounds oOOO0O0();


    /**
     * An inner (non-static) class, so it is only created through a ComicInfo instance, here from
     * an array already checked non-null.
     */
    public class SectionList {

        public List<Section> sections;
        public HashMap<String,Section> sectionsByTitle;

        public SectionList(JSONArray jsonArray){

            sections = new ArrayList<>();
            sectionsByTitle = new HashMap<>();

            // A failing element stops the loop, leaving only the sections before it.
            try{
                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jobj = jsonArray.getJSONObject( i );
                    Section s = new Section( jobj );
                    sections.add( s );
                    // A repeated title replaces the earlier entry in the map, but both stay in the
                    // list.
                    sectionsByTitle.put( s.title , s );

                }
            }catch (Exception e){ e.printStackTrace(); }

        }

    }

    public class Bounds {

        public int x;
        public int y;
        public int boundsWidth;
        public int boundsHeight;
        public int boundsTop;
        public int boundsLeft;
        public int boundsRight;

        public Bounds( JSONObject jobj ) {

            // x, boundsLeft and boundsRight default to 0 while the other fields default to -1, so
            // only those four can tell a missing key from a real zero.
            x     = jobj.optInt( StringDecoder.decodeString( new byte[] {}, 230 ) );
            y     = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 237 ) , -1 );

            boundsWidth  = jobj.optInt( StringDecoder.decodeString( new byte[] {}, 58 ) , -1 );
            boundsHeight = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 2 ) , -1 );
            boundsTop    = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 122 ) , -1 );
            boundsLeft   = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 123 ) );
            boundsRight  = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 84 ) );

        }

    }

    public class Section {

        public String title;
        public Page theScroll;

        public Section( JSONObject jobj ){

            title = jobj.optString( StringCrypto.decodeString( new byte[] {}, 6 ) );
            // The page reads its fields from the section's own JSON object, not a nested one.
            theScroll = new Page( jobj );

        }

    }

    public class Page {

        public String name;
        public int index;

        public int width;
        public int height;
        public int top;
        public int bottom;
        public int right;
        public int left;

        public int zoom;
        public int paddingTop;
        public int paddingBottom;
        public int kind;

        public int duration;

        public Page(JSONObject jobj ) {

            name = jobj.optString( StringCrypto.decodeString( new byte[] {}, 178 ) );
            index = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 94 ) );

            // Size, position, zoom and padding default to -1 when absent, while name, index,
            // duration and kind default to the empty string or 0.
            width = jobj.optInt( StringDecoder.decodeString( new byte[] {}, 187 ), -1 );
            height = jobj.optInt( StringDecoder.decodeString( new byte[] {}, 245 ), -1 );

            top = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 20 ), -1 );
            bottom = jobj.optInt( StringDecoder.decodeString( new byte[] {}, 65 ), -1 );
            right = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 77 ), -1 );
            left = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 227 ), -1 );

            zoom = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 60 ), -1 );
            paddingTop = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 90 ), -1 );
            paddingBottom = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 182 ), -1 );

            duration = jobj.optInt( StringDecoder.decodeString( new byte[] {}, 19 ) );
            kind = jobj.optInt( StringCrypto.decodeString( new byte[] {}, 72 ) );

        }
    }

}
