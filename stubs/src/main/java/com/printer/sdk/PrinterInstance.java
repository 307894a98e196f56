/* Plain stand-in for the Bluetooth printer SDK (com.printer.sdk.PrinterInstance), written from the print screens
   (Doc_Print_XCBL, Doc_Print_JDYJS, Doc_Print_XWBL). getPrinterInstance keeps one shared instance in mPrinter;
   openConnection opens an RFCOMM (serial port profile) socket to the device through android.bluetooth and reports
   to the screen's handler: what 101 = connected, 102 = connection failed (the screens act on 101 and 103, and send
   103 themselves after closeConnection). printText/printImage (for the project's print helper) keep every item in
   the public list printed, in order; text also goes to the socket as GBK lines. No printer command protocol. */
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrinterInstance {
    public static final int CONNECTED = 101, CONNECT_FAILED = 102;
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String TAG = "PrinterInstance";

    public static PrinterInstance mPrinter;

    /** Everything sent to the printer, in order: String for text, Bitmap for images. */
    public final List<Object> printed = Collections.synchronizedList(new ArrayList<>());

    private final BluetoothDevice device;
    private Handler handler;
    private BluetoothSocket socket;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "printer-writer");
        t.setDaemon(true);
        return t;
    });

    private PrinterInstance(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public static synchronized PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        if (mPrinter != null && mPrinter.device.equals(device)) {
            mPrinter.handler = handler; // same printer: keep the connection, report to the new screen
            return mPrinter;
        }
        if (mPrinter != null) mPrinter.closeConnection();
        mPrinter = new PrinterInstance(device, handler);
        return mPrinter;
    }

    /** Blocks until the socket is connected or failed. */
    public synchronized boolean openConnection() {
        try {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            notifyHandler(CONNECTED);
            return true;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect to " + device + " failed", e);
            closeSocket();
            notifyHandler(CONNECT_FAILED);
            return false;
        }
    }

    public synchronized void closeConnection() { closeSocket(); }

    public synchronized void printText(String text) {
        printed.add(text);
        final BluetoothSocket s = socket;
        if (s == null) return;
        final byte[] bytes = (text + "\n").getBytes(Charset.forName("GBK"));
        writer.execute(() -> { // in order, off the caller's thread: a socket write may block
            try {
                s.getOutputStream().write(bytes);
                s.getOutputStream().flush();
            } catch (IOException e) {
                Log.e(TAG, "print failed", e);
            }
        });
    }

    public synchronized void printImage(Bitmap bitmap) { printed.add(bitmap); }

    private void closeSocket() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Log.w(TAG, "close", e);
        }
        socket = null;
    }

    private void notifyHandler(int what) {
        if (handler != null) handler.obtainMessage(what).sendToTarget();
    }
}
