/*
 * Maps a project_categories row: a caller-assigned String id with one String value column.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * A category that published projects are filed under.
 */
@Entity
@Table(name = "project_categories")
public class ProjectCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String value;
}
