package com.solsatra.android.GloftMOTR.S800x480;

public class GloftMOTR extends javax.microedition.midlet.MIDlet {
	private static CryptoUtil engine = null;
	static GloftMOTR instance;
	
    public GloftMOTR() {
        instance = this;
        CryptoUtil.instance = this;
    }

    @Override
    public final void startApp() {
    	// Built only once; later startApp() calls keep the first engine.
    	if(engine == null) {
    		engine = new CryptoUtil(this, javax.microedition.lcdui.Display.getDisplay(this));
    	}
    }
}
