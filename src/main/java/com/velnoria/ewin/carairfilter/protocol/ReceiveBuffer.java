/*
 * Fixed-size accumulator for protocol bytes: CommandHandler writes at writeIndex while frameOpen
 * is set. clear resets the index, count and flag and zeroes all capacity slots.
 */
package com.velnoria.ewin.carairfilter.protocol;

import android.util.Log;

public class ReceiveBuffer {
    public int capacity;    //buffer capacity
    public int[] data;  //data
    public int count;   //current data count
    public boolean frameOpen;   //frame start byte received
    public int writeIndex;   //insert position(index)

    public ReceiveBuffer(int[] dataBuff, int capacity) {
        data = dataBuff;
        this.capacity = capacity;
    }

    public boolean isFull() {
        boolean result;
        // isFull also discards: once writeIndex reaches capacity - 1 it clears the partial frame
        // before returning true.
        if (this.writeIndex >= this.capacity - 1) {
            Log.d("DataReader", "buffer is full!");
            this.clear();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public void clear() {
        this.writeIndex = 0;
        this.count = 0;
        this.frameOpen = false;
        if (this.data != null) {
            for (int i = 0; i < this.capacity; ++i) {
                this.data[i] = 0;
            }
        }
    }
}
