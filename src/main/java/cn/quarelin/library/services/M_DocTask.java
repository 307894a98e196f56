/*
 * Builds a Word .docx from a template stored in assets as doc/<docName>.mbl. The archive is copied
 * into app storage and unpacked, and three FreeMarker XML templates inside it are rendered with
 * JSON values. An optional picture then replaces word/media/image2.png, and the folder is zipped
 * into the external cache as <saveDocName>.docx. The static cachePath assigned by create is the
 * working folder that every helper reads, so prepare, transform and replace only work after create
 * has set it, and all calls share that one variable.
 */
package cn.quarelin.library.services;

import android.content.Context;

import cn.quarelin.library.common.Utility;
import cn.quarelin.library.common.Zip;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

/**
 * <p><b>Title:</b>M_DocTask.java</p>
 * <p>Description:基于 FreeMarker框架  传递Json格式数据并依据模版文件生成word</p>
 */
public class M_DocTask {
    /**
     * Throwing here keeps the class from being instantiated even through reflection; everything is
     * reached through the static create.
     */
    private M_DocTask() {
        throw new AssertionError();
    }


    /**
     * Working folder of the current create call, ending in a separator; for docName "report" it is
     * <filesDir>/doc/report/.
     */
    private static String cachePath;


    /**
     * 根据word模板和图片素材生成word文档
     *
     * @param docName       word模板名称
     * @param saveDocName   保存的word名称
     * @param headerObject  header文本部分参数JsonObject数据
     * @param bodyObject    body文本部分参数JsonObject数据
     * @param footerObject  footer文本部分参数JsonObject数据
     * @param imagePath     需要替换的图片素材 全路径
     */
    public static String create(Context _Context, String docName, String saveDocName, JSONObject headerObject, JSONObject bodyObject, JSONObject footerObject, String imagePath) throws Exception {
        File fileCache= new File(_Context.getFilesDir()+"/doc");
        if(!fileCache.exists()){
            fileCache.mkdirs();
        }
        cachePath =fileCache.getAbsolutePath()+"/"+docName+"/";

        //预操作
        prepare(_Context,docName);
        //替换首部浮动单元格
        transform("word/header2_.xml", "word/header2.xml", headerObject);
        //替换正文
        transform("word/document_.xml", "word/document.xml", bodyObject);
        //替换尾部浮动单元格
        transform("word/footer2_.xml", "word/footer2.xml", footerObject);
        //替换图片素材
        replace(imagePath, cachePath+"/word/media/");
        //重新压缩，合并为docx
        FileOutputStream outputStream = new FileOutputStream(new File(_Context.getExternalCacheDir()+"/"+saveDocName+".docx"));
        // listFiles gives the unpacked folder's top-level entries, which are handed to Zip.zip;
        // requireNonNull throws if the folder cannot be listed.
        Zip.zip(Objects.requireNonNull(new File(cachePath).listFiles()),outputStream);
        //删除缓存文件夹
        Zip.delete(cachePath);
        return Utility.openWord(_Context,_Context.getExternalCacheDir()+"/"+saveDocName+".docx");
    }

    /**
     * 替换图片
     *
     * @param src_file   新的图片地址
     * @param dist_path docx包中注册目录
     */
    private static void replace(String src_file, String dist_path) throws Exception {
        // An empty image path skips the replacement and keeps the template's own image2.png.
        if (!"".equals(src_file)) {
            //检查默认目录，如有旧文件删除
            File oldFile = new File(dist_path + "image2.png");
            if (oldFile.exists()) {
                oldFile.delete();
            }
            InputStream in = new FileInputStream(new File(src_file));
            FileOutputStream out = new FileOutputStream(new File(dist_path + "image2.png"));

            byte[] buffer = new byte[2048];
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            in.close();
            out.close();
        }
    }


    /**
     * 使用freemarker将json数据和模版xml合并生成新xml
     *
     * @param inputTemplate 模版名称
     * @param output        生成xml名称
     * @param jsonObject    需要填充的数据json串
     */
    private static void transform(String inputTemplate, String output, JSONObject jsonObject) throws Exception {
        Writer out = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Every value is taken with getString, so numbers and booleans reach the template as
            // text.
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.getString(key));
            }
            //初始化freemarker
            Configuration cfg = new Configuration(Configuration.VERSION_2_3_27);
            cfg.setDefaultEncoding("UTF-8");
            // Sets how errors will appear.
            cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
            cfg.setLogTemplateExceptions(true);
            //加载模板目录
            cfg.setDirectoryForTemplateLoading(new File(cachePath));
            //判断模板对应的对象
            Template template = cfg.getTemplate(inputTemplate);
            //创建输出流。
            out = new OutputStreamWriter(new FileOutputStream(new File(cachePath+output)), StandardCharsets.UTF_8);
            template.process(map, out);
            out.close();
        } finally {
            if (out != null) {
                out.close();
            }
        }
        //清除之前的模版文件
        File file = new File(cachePath + inputTemplate);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 预操作
     * @param docName mbl模版名称
     */
    private static void prepare(Context _Context, String docName) throws Exception {
        //创建缓存文件夹
        File tempDir=new File(cachePath);
        if(!tempDir.exists()){
            // mkdir creates only the last level; the doc folder above it was already made by
            // create.
            tempDir.mkdir();
        }
        // The archive is written inside the folder it is unpacked into and is deleted right after,
        // so only the extracted parts remain.
        String realPath= cachePath +docName+".mbl";
        //从assets目录中获取模板
        InputStream is = _Context.getResources().getAssets().open("doc/"+docName+".mbl");
        FileOutputStream outStream = new FileOutputStream(realPath);
        // Transfer bytes from in to out
        byte[] buf = new byte[2048];
        int len;
        while ((len = is.read(buf)) > 0) {
            outStream.write(buf, 0, len);
        }
        outStream.flush();
        outStream.close();
        is.close();
        //解压docx
        Zip.unZip(realPath,tempDir.getAbsolutePath());
        new File(realPath).delete();
    }
}
