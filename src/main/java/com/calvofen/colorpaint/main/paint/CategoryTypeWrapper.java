/*
 * Supplies ARouter with the full generic Category type, so the injector can deserialize the
 * 'category' argument.
 */
package com.calvofen.colorpaint.main.paint;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.calvofen.colorpaint.data.bean.Category;

public final class CategoryTypeWrapper extends TypeWrapper<Category> {}
