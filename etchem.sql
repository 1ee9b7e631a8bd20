-- Baza etykiet EtChem4. Tworzenie w katalogu roboczym programu:
--   java -cp <derby.jar:derbytools.jar> org.apache.derby.tools.ij etchem.sql
connect 'jdbc:derby:etchem;create=true';

CREATE TABLE etCards (idc int, name varchar(50), width int, height int);
CREATE TABLE etCardsElements (ide int, idc int, x int, y int, width int, height int,
  text varchar(1024), typKsztaltu int, kolorKsztaltu int, srcField int, kolorTla int,
  kolorTekstu int, fontName varchar(50), fontSize int, fontStyle int, image varchar(100),
  block int, center int);
CREATE TABLE patCards (idc int, name varchar(50), width int, height int);
CREATE TABLE patCardsElements (ide int, idc int, x int, y int, width int, height int,
  text varchar(1024), typKsztaltu int, kolorKsztaltu int, srcField int, kolorTla int,
  kolorTekstu int, fontName varchar(50), fontSize int, fontStyle int, image varchar(100),
  block int, center int);
CREATE TABLE casdat (cas varchar(30), type varchar(20), data varchar(4000));
CREATE TABLE casdatbis (cas varchar(30), type varchar(20), data varchar(4000));

-- Szablon etykiety; srcField: 1 CAS, 2 nazwa, 3 wzor, 4 WE/Index, 6 oznaczenia z opisem,
-- 7 piktogramy, 8 afiliacja, 9 podjednostka
INSERT INTO patCards VALUES (1, 'Szablon standardowy', 400, 280);
INSERT INTO patCardsElements VALUES
  (1, 1, 10, 10, 180, 25, 'CAS', 0, 2, 1, 1, 0, 'Serif', 12, 0, '', 0, 0),
  (2, 1, 200, 10, 190, 25, 'WE', 0, 2, 4, 1, 0, 'Serif', 12, 0, '', 0, 0),
  (3, 1, 10, 40, 380, 40, 'Nazwa', 0, 2, 2, 1, 0, 'Serif', 12, 1, '', 0, 0),
  (4, 1, 10, 85, 250, 30, 'Wzor', 0, 2, 3, 1, 0, 'Serif', 12, 0, '', 0, 0),
  (5, 1, 10, 120, 250, 110, 'Oznaczenia', 0, 2, 6, 1, 0, 'Serif', 12, 0, '', 0, 0),
  (6, 1, 270, 85, 120, 145, '', 0, 2, 7, 1, 0, 'Serif', 12, 0, '', 0, 0),
  (7, 1, 10, 240, 250, 30, 'Afiliacja', 0, 2, 8, 1, 0, 'Serif', 12, 0, '', 0, 0),
  (8, 1, 270, 240, 120, 30, 'Podjednostka', 0, 2, 9, 1, 0, 'Serif', 12, 0, '', 0, 0);

disconnect;
exit;
