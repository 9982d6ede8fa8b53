package de.belviria.ident.video.service.models.response;

/**
 * all response models from server
 */
public abstract class FromServer {
}
