package com.solsatra.android.GloftMOTR.S800x480;

public class GloftMOTR extends javax.microedition.midlet.d {
	private static CryptoUtil engine = null;
	static GloftMOTR instance;
	
    public GloftMOTR() {
        instance = this;
        CryptoUtil.instance = this;
    }

    @Override
    public final void fk() {
    	// Built only once; later fk() calls keep the first engine.
    	if(engine == null) {
    		engine = new CryptoUtil(this, javax.microedition.lcdui.Display.getDisplay(this));
    	}
    }
}
