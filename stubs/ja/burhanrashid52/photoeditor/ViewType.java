// Stand-in for PhotoEditor's ViewType: the kind of view the editor reports to its listener; this
// stand-in adds text only.
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    /**
     * Only TEXT here; the library's enum has more kinds.
     */
    TEXT
}
