package com.zenralio.e_lap.clap.service.update;

/**
 * The home page's update download: the same job as UpdateService, started with apk_url only, so
 * the file is named after the last part of the address.
 */
public class DownloadService extends UpdateService {
}
