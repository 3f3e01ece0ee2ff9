package com.solsatra.android.GloftMOTR.S800x480;

public class GloftMOTR extends javax.microedition.midlet.MIDlet {
	private static GameEngine engine = null;
	static GloftMOTR instance;
	
    public GloftMOTR() {
        instance = this;
        GameEngine.instance = this;
    }

    @Override
    public final void startApp() {
    	// Built only once; later startApp() calls keep the first engine.
    	if(engine == null) {
    		engine = new GameEngine(this, javax.microedition.lcdui.Display.getDisplay(this));
    	}
    }
}
