/*
 * Plain record of one outgoing command: id, op type, sequence number, frame bytes, reply flag and
 * send counters.
 */
package com.velnoria.ewin.carairfilter.protocol;

public class CommandFrame {
    public int cmdId;
    public int type;
    public long timestamp;
    public int[] bytes;
    public boolean expectReply;
    public boolean sent;
    public int retryCount;
    public int sentCount;

    public CommandFrame() {
    }
}
