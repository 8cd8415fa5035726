package app.ads.model;

/** Passed through the load pipeline as is; nothing reads a member of it. */
public interface AdRequest {
}
