package app.ad.sdk.core.lib.data;

/** The base of the models that app.report.events.model holds. */
public abstract class BaseModel {
}
