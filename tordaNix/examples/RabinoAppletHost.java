// Stand-in for the applet's host (a browser's Java plug-in or appletviewer, not available here):
// it creates the applet and calls init(), which opens the single-player setup window.
// Run from tordaNix: java -cp target/tordaNix.jar examples/RabinoAppletHost.java
public class RabinoAppletHost {
    public static void main(String[] args) {
        new tordaNix.Server.RabinoApplet().init();
    }
}
