package app.web.ui.file;

import androidx.core.content.FileProvider;

/**
 * FileProvider 文件组件
 */
public class SearchFileProvider extends FileProvider {
}
