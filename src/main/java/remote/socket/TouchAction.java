/*
 * Event phases whose names are sent as eventAction in RemoteSocketClient's messages.
 */
package remote.socket;

public enum TouchAction
{
  TR_DOWN,
  TR_UP,
  TR_MOVE,
  TR_PRESS;
}
