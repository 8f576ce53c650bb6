package app.model;

import java.io.Serializable;

/**
 * 实体基类
 */
public interface Model extends Serializable {
}
