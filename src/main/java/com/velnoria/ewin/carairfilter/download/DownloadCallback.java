/*
 * Retrofit callback that saves a streamed download on its own thread, with resume support through
 * the static fields in AppConstants. onResponse starts a worker that runs saveResponse.
 * saveResponse memory-maps the file region after the bytes already saved, copies the body into it,
 * and reports progress through onProgress. On a full read it clears the resume state and calls
 * onComplete. If fewer bytes arrived than expected, it records the offset and total in
 * AppConstants and calls onStart. Subclasses supply onStart, onProgress and onComplete.
 */
package com.velnoria.ewin.carairfilter.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.velnoria.ewin.carairfilter.app.AppConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

/**
 * 注意：
 * 服务器返回的文件的大小为字节大小，并非kb，mb大小。
 * offset为byte单位，需注意大小单位；
 */
public abstract class DownloadCallback implements Callback<ResponseBody> {
    private String fileName;
    private String directory;


    /**
     * At most one save thread at a time; while this field is non-null, a new onResponse is
     * ignored.
     */
    private Thread worker;

    public DownloadCallback(String directory, String fileName){
        this.directory = directory;
        this.fileName = fileName;
    }

    /**
     * Clearing the field after the interrupt lets a later onResponse start a new worker.
     */
    private void stopWorker(){
        if(worker != null && !worker.isInterrupted()){
            worker.interrupt();
            worker=null;
        }
    }
    public abstract void onStart();
    public abstract void onProgress(long progress, long max);
    public abstract void onComplete(File file);

    /**
     * Writes the body into the file from byte offset AppConstants.downloadedBytes, e.g. 1000 bytes
     * saved plus a 500-byte body maps bytes 1000..1499 with total 1500.
     */
    public File saveResponse(Response<ResponseBody> response) throws IOException {
        int len=0;
        byte[] buf = new byte[2048];
        // The resume offset is read from global state, so a previous interrupted download on any
        // DownloadCallback sets where this one writes.
        long current = AppConstants.downloadedBytes;
        long total = response.body().contentLength()+current;

        InputStream is = null;
        File file = null;
        FileChannel channel = null;
        RandomAccessFile accessFile=null;
        try {
            File dir = new File(directory);
            if(!dir.exists()){
                dir.mkdirs();
            }

            is = response.body().byteStream();
            file = new File(dir, fileName);

            // In "rwd" mode every content write is pushed synchronously to storage.
            accessFile = new RandomAccessFile(file, "rwd");
            channel = accessFile.getChannel();
            //Map得到的内存，指的是以下范围内的
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, current, response.body().contentLength());

            // For a fresh 5000-byte file, the first full read gives onProgress(2048, 5000); the
            // call runs on the worker thread, not the caller's.
            while((len = is.read(buf))!=-1){
                buffer.put(buf, 0, len);//指定0～len往内存数据，加上之前的偏移量
                current += len;
                onProgress(current, total);
            }

            // Reset only after the stream is fully read, so the next fresh download starts at
            // offset 0 and a network change resumes nothing.
            AppConstants.downloadedBytes = 0;
            AppConstants.downloadUnfinished = false;

            onComplete(file);
            stopWorker();

        }finally {
            try {
                is.close();
                if(channel!=null)
                    channel.close();
                if(accessFile!=null)
                    accessFile.close();
                // This check runs even after an exception, which is how a partial save gets
                // recorded for resume.
                if(file.exists()){
                    // 未下载完整时记录进度，以便续传
                    if( current != total ){
                        AppConstants.downloadedBytes = current;
                        AppConstants.totalBytes = total;
                        AppConstants.downloadUnfinished = true;
                        // baseUrl is switched to homeUrl for the resumed attempt.
                        AppConstants.baseUrl = AppConstants.homeUrl;
                        onStart();
                    }

                }
            }catch (IOException e){
                e.printStackTrace();
            }
            stopWorker();
        }
        return file;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        if(worker==null){
            // The response is final so that the anonymous Runnable can read it; the blocking read
            // then runs off the calling thread.
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            worker.start();
        }
    }

}
