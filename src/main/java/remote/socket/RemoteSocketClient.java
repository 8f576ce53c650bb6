/*
 * A TCP client that sends newline-terminated XML key and touch commands to a remote host and reads
 * XML lines back. startConnection calls connect, which opens the socket with a one-second timeout,
 * creates the streams, resets the listener list and starts a ReadThread. That thread runs
 * readLoop, passing each XML line to the static listeners until the stream ends or close clears
 * connected. A write that throws closes the socket and notifies listeners of disconnection.
 */
package remote.socket;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;

public class RemoteSocketClient
{
  /**
   * Shared by all clients and replaced with an empty list on each successful connect, so listeners
   * added earlier are dropped.
   */
  static ArrayList<Listener> listeners;
  DataInputStream input = null;
  DataOutputStream output = null;
  private String host = null;
  /**
   * Written by close on the caller's thread and read by the read thread's loop.
   */
  public Boolean connected = Boolean.valueOf(false);
  private boolean ready = true;
  private InetSocketAddress address = null;
  /**
   * Taken from the tv.remote.port system property, with 4123 when it is unset.
   */
  private int port = Integer.getInteger("tv.remote.port", 4123);
  /**
   * Holds the time of the last move event actually sent, used by the throttle in sendTouchAction.
   */
  private long lastMoveTime = System.currentTimeMillis();
  private String line = null;
  Socket socket = null;
  
  public RemoteSocketClient(String host)
  {
    this.host = host;
  }
  
  private static void notifyDisconnected()
  {
    if (listeners != null)
    {
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext()) {
        ((Listener)iterator.next()).onDisconnected();
      }
    }
  }
  
  private void notifyMessage(String message)
  {
    if (listeners != null)
    {
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext()) {
        ((Listener)iterator.next()).onMessage(message);
      }
    }
  }
  
  /**
   * Stops when close clears connected, when a NumberFormatException is thrown, or when readMessage
   * returns null; null covers end of stream, a read error and any line without an XML declaration.
   */
  private void readLoop()
  {
    if (this.connected.booleanValue()) {
      while (this.connected.booleanValue()) {
        try
        {
          String message = readMessage(this.input);
          this.line = message;
          if (message == null) {
            break;
          }
          if (this.line != null)
          {
            notifyMessage(this.line);
          }
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
          return;
        }
      }
    }
  }
  
  /**
   * connected is cleared first so the read loop stops at its next check; closing the socket also
   * closes its input stream.
   */
  public void close()
  {
    this.connected = Boolean.valueOf(false);
    if ((this.output != null) && (this.socket != null)) {
      try
      {
        this.output.close();
        this.socket.close();
        this.output = null;
        this.socket = null;
        Log.v("NetSocket", "Socket closed");
        return;
      }
      catch (IOException e)
      {
        Log.v("NetSocket", "Socket close failed");
        e.printStackTrace();
        return;
      }
    }
  }
  
  private boolean connect()
  {
    try
    {
      this.socket = new Socket();
      // The tv.remote.host system property, when set, overrides the host given to the constructor.
      this.address = new InetSocketAddress(System.getProperty("tv.remote.host", this.host), this.port);
      // Waits at most 1000 ms for the connection before throwing.
      this.socket.connect(this.address, 1000);
      if (!this.socket.isConnected()) {
        return true;
      }
      Log.v("NetSocket", "Socket start");
      this.connected = Boolean.valueOf(true);
      this.output = new DataOutputStream(this.socket.getOutputStream());
      this.input = new DataInputStream(this.socket.getInputStream());
      listeners = new ArrayList<>();
      // Reading runs on its own thread so that connect can return to the caller.
      new ReadThread().start();
      while (!this.ready) {}
      return true;
    }
    catch (Exception e)
    {
      Log.v("NetSocket", "Socket start failed");
      // Any failure, including a timeout, closes what was opened and tells listeners the client is
      // disconnected.
      close();
      notifyDisconnected();
      e.printStackTrace();
      return false;
    }
  }
  
  /**
   * sendUrgentData sends one TCP urgent byte; an exception means the link is broken, so the result
   * is true.
   */
  public Boolean isConnectionLost()
  {
    try
    {
      this.socket.sendUrgentData(0);
      return false;
    }
    catch (Exception e) {}
    return true;
  }
  
  public String getHost()
  {
    return this.host;
  }
  
  /**
   * A missing output stream only notifies listeners and still returns true; false comes only when
   * the write throws.
   */
  public boolean send(String message)
  {
    try
    {
      if (this.output == null) {
        notifyDisconnected();
      } else {
        write(this.output, message);
      }
      return true;
    }
    catch (Exception e)
    {
      close();
      notifyDisconnected();
      e.printStackTrace();
      return false;
    }
  }
  
  /**
   * For example, action TR_DOWN and keyCode 5 give <root><action name="setKey"
   * eventAction="TR_DOWN" keyCode="5" /></root>, after the XML declaration and ending in a
   * newline. The values go in unescaped, so they must not contain quotes.
   */
  public boolean sendKeyAction(String action, String keyCode)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    builder.append("<root>");
    builder.append("<action name=\"");
    builder.append("setKey");
    builder.append("\" eventAction=\"");
    builder.append(action);
    builder.append("\" keyCode=\"");
    builder.append(keyCode);
    builder.append("\" /></root>\n");
    System.out.println("sendKeyAction = " + builder.toString());
    return send(builder.toString());
  }
  
  /**
   * The key message uses the name() of TR_MOVE and of TR_KEY_MOUSELEFT as its two attributes.
   */
  public boolean sendMouseLeftKey()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    builder.append("<root>");
    builder.append("<action name=\"");
    builder.append("setKey");
    builder.append("\" eventAction=\"");
    builder.append(TouchAction.TR_MOVE.name());
    builder.append("\" keyCode=\"");
    builder.append(RemoteKey.TR_KEY_MOUSELEFT.name());
    builder.append("\" /></root>\n");
    System.out.println("setKeyActionDown = " + builder.toString());
    return send(builder.toString());
  }
  
  public boolean sendTouchAction(String action, int x, int y)
  {
    // Move events closer than 15 ms to the previous one are skipped
    if (action.equals(TouchAction.TR_MOVE.toString()))
    {
      // For example, a move sent at 1000 ms sets lastMoveTime; a move at 1010 ms is skipped but
      // still reports true, while one at 1016 ms is sent.
      long l = 15L;
      if (System.currentTimeMillis() - this.lastMoveTime < l) {
        return true;
      }
      this.lastMoveTime = System.currentTimeMillis();
    }
    StringBuilder builder = new StringBuilder();
    builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    builder.append("<root>");
    builder.append("<action name=\"");
    builder.append("setEventMoveAction");
    builder.append("\" eventAction=\"");
    builder.append(action.toString());
    builder.append("\" x=\"");
    builder.append(x);
    builder.append("\" y=\"");
    builder.append(y);
    // The trailing newline ends the message, the same line framing readMessage expects on incoming
    // data.
    builder.append("\" /></root>\n");
    System.out.println("sendTouchAction = " + builder.toString());
    return send(builder.toString());
  }
  
  public boolean startConnection()
  {
    if (connect()) {
      return true;
    }
    return false;
  }
  
  public void write(DataOutputStream stream, String message)
    throws IOException
  {
    // getBytes uses the default charset, which is UTF-8 on Android and matches the declared
    // encoding.
    byte[] bytes = message.getBytes();
    stream.write(bytes, 0, bytes.length);
    stream.flush();
  }
  
  // Returns the line starting at its XML declaration, or null if the line has none
  public String readMessage(DataInputStream stream)
  {
    try
    {
      String str = stream.readLine();
      if (str != null)
      {
        // For example, "ab<?xml..." gives i = 2 and returns the text from the declaration onward,
        // while i = 0 returns the line unchanged.
        int i = str.indexOf("<?xml");
        if (i >= 0)
        {
          if (i > 0) {
            return str.substring(i);
          }
          return str;
        }
        return null;
      }
      return str;
    }
    catch (Exception e)
    {
      // On a read error the input stream is closed, and null ends the read loop.
      try
      {
        stream.close();
        return null;
      }
      catch (Exception closeException)
      {
        closeException.printStackTrace();
      }
    }
    return null;
  }
  
  /**
   * An inner class, so it can run readLoop on its own client.
   */
  class ReadThread
    extends Thread
  {
    ReadThread() {}
    
    @Override
    public void run()
    {
      RemoteSocketClient.this.readLoop();
    }
  }
  
  /**
   * onMessage runs on the read thread; onDisconnected runs on whichever thread called connect or
   * send.
   */
  public static abstract interface Listener
  {
    public abstract void onDisconnected();
    
    public abstract void onMessage(String message);
  }
}
