package com.solsatra.android.GloftMOTR.S800x480;

public class GloftMOTR extends javax.microedition.midlet.d {
	private static GameEngine engine = null;
	static GloftMOTR instance;
	
    public GloftMOTR() {
        instance = this;
        GameEngine.instance = this;
    }

    @Override
    public final void fk() {
    	// Built only once; later fk() calls keep the first engine.
    	if(engine == null) {
    		engine = new GameEngine(this, javax.microedition.lcdui.m.b(this));
    	}
    }
}
