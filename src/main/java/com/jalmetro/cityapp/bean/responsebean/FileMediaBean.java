/*
 * Describes one media file with three strings: file_name, file_type and video_poster.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class FileMediaBean {

    public String file_name ;
    public String file_type ;
    public String video_poster ;
}
