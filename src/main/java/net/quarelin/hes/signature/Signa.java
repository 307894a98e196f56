/*
 * Hosts a SignaView with clear and save buttons. Clear wipes the pad. Save refuses an untouched
 * pad with a toast. Otherwise it renders the pad to a bitmap, writes it as a PNG under a signature
 * folder, and finishes with RESULT_OK and the file's absolute path in the "path" extra. If writing
 * fails, the activity stays open with a failure toast, so the user can try again without losing
 * the drawing.
 */
package net.quarelin.hes.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.quarelin.hes.R;

/**
 * 电子签名：手写签名板。确定后签名保存为 png 图片，图片全路径通过 extra "path" 返回（RESULT_OK）；
 * 审核页面（*_SH）上传该图片作为审核人签名，个人中心上传为本人电子签名。
 */
public class Signa extends Activity {

    private SignaView signaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signa);
        signaView = (SignaView) findViewById(R.id.signa_view);
        Button btn_clear = (Button) findViewById(R.id.btn_signa_clear);
        Button btn_save = (Button) findViewById(R.id.btn_signa_save);

        // 重写：清空签名板
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaView.clear();
            }
        });

        // 确定：未签名时提示，签名后保存图片并返回路径
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty stays true until the pad handles a touch, so pressing save on an
                // untouched or just-cleared pad only shows the toast.
                if (signaView.isEmpty()) {
                    Toast.makeText(Signa.this, R.string.signa_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    String path = save(signaView.getSignature());
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Signa.this, R.string.signa_save_failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 签名图片保存到应用的外部文件目录（不可用时用内部目录），文件名带时间，每次签名一个新文件
     */
    private String save(Bitmap bitmap) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // same-named folder under internal files is used.
        File dir = getExternalFilesDir("signature");
        if (dir == null) {
            dir = new File(getFilesDir(), "signature");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        // The millisecond timestamp gives every save its own file, so earlier signatures are never
        // overwritten.
        File file = new File(dir, "signa_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
