package ad.nativead.view;

/**
 * Marker argument of AdViewBinder's two-argument constructor.
 */
final class AdViewBinderAccess {
}
