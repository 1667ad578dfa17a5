-- Sample rows for the catalog tables.
INSERT INTO sample_author (author_id, name) VALUES ('a1', 'Ann Writer');
INSERT INTO sample_book (book_id, author_id, title, price, pages) VALUES ('b1', 'a1', 'Notes; and more notes', 12.50, 200);
INSERT INTO sample_book (book_id, author_id, title, price, pages) VALUES ('b2', 'a1', 'Second book', 9.99, 120);
commit;
