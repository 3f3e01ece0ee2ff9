package android.support.v4.a;

/**
 * Support-library type that the ad library keeps its unused adapters as (always null).
 */
public class ah {
}
