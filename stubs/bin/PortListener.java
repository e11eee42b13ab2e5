// Part of the systemctl stand-in (stubs/bin/systemctl): holds a service's port open in place of
// the service, accepting and closing connections until it is killed. When something else already
// holds the port, it just waits, so the service still counts as running.
import java.net.BindException;
import java.net.ServerSocket;

public class PortListener {
    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            while (true) {
                server.accept().close();
            }
        } catch (BindException e) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }
}
