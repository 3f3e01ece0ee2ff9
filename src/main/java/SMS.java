/**
 * Subclasses the GloftMOTR SMS class in the default package, adding no members.
 */
public class SMS extends com.solsatra.android.GloftMOTR.SMS
{
}
