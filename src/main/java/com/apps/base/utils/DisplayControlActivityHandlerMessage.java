/*
 * Int codes for handler messages about play, operation, seek and connection results; 0 to 6 are
 * distinct, and -1 marks a lost connection.
 */
package com.apps.base.utils;

/**
 * @description: handlerMessage
 */
public class DisplayControlActivityHandlerMessage {

   public final static int PLAYFAILED=0;
   public final static int PLAYSUCESSED=1;
   public final static int OPERATIONFAILED=2;
   public final static int OPERATIONSUCCESS=3;
   public final static int SEEKTOSUCCESS=4;
   public final static int  GETPOSITIONIFOFAILED=5;
   public final static int  GetCurrentConnectionInfo=6;
    public final static int  LOSTCONNECTION=-1;
}
